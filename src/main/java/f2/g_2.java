/*
 * Positions a guide line by one anchor, P0, which is the only entry in X and fills every slot of
 * W. Each g() call uses one placement, checked in order: a pending margin set by t1 (flag S0), an
 * offset M0 from the parent's begin anchor, an offset N0 from its end anchor, or a placement built
 * from L0. The setters u1, v1 and w1 keep at most one of M0, N0 and L0 away from -1. n1 reads the
 * solved value back, and x1 swaps P0 between P and O when the orientation Q0 changes.
 */
package f2;

/** A guide line placed at a fixed offset from the start or the end of its parent, or at a percent of it. */
public class g_2 extends e_2 {
   private d_2 P0 = P;
   /**
    * Set by t1 and cleared once g() has used it; l0() and m0() both report it.
    */
   private boolean S0;
   protected boolean O0 = true;
   /**
    * -1 means unset, here and for N0 and L0.
    */
   protected int M0 = -1;
   protected int N0 = -1;
   private int R0 = 0;
   // 0: horizontal guide line, 1: vertical guide line
   private int Q0 = 0;
   protected float L0 = -1f;

   /**
    * X and W end up referring only to the single anchor P0.
    */
   public g_2() {
      X.clear();
      X.add(P0);
      final int length = W.length;
      for (int i = 0; i < length; i++) {
         W[i] = P0;
      }
   }

   @Override public void g(final c2.d_2 system, final boolean optimize) {
      final e_2 parent = (f_2) I();
      if (parent == null) return;
      d_2 begin = parent.m(d_2.b_2.LEFT);
      d_2 end = parent.m(d_2.b_2.RIGHT);
      final e_2 parentComponent = a0;
      // For Q0 1 this checks the parent's Z[0]; the block below switches to TOP/BOTTOM and Z[1]
      // when Q0 is 0.
      boolean parentWrapContent = (parentComponent != null && parentComponent.Z[0] == e_2.b_2.WRAP_CONTENT);
      if (Q0 == 0) {
         begin = parent.m(d_2.b_2.TOP);
         end = parent.m(d_2.b_2.BOTTOM);
         final e_2 parentComponent2 = a0;
         parentWrapContent = parentComponent2 != null && parentComponent2.Z[1] == e_2.b_2.WRAP_CONTENT;
      }
      // The margin path runs only when both the flag and P0.m() hold. It takes precedence over the
      // offset and L0 paths, and inside it M0 is checked before N0.
      if (S0 && P0.m()) {
         final c2.i_2 anchorVariable = system.q(P0);
         system.f(anchorVariable, P0.d());
         if (M0 != -1) {
            if (parentWrapContent) {
               system.h(system.q(end), anchorVariable, 0, 5);
            }
         }
         else if (N0 != -1) {
            if (parentWrapContent) {
               final c2.i_2 endVariable = system.q(end);
               system.h(anchorVariable, system.q(begin), 0, 5);
               system.h(endVariable, anchorVariable, 0, 5);
            }
         }
         S0 = false;
      }
      else if (M0 != -1) {
         final c2.i_2 anchorVariable = system.q(P0);
         system.e(anchorVariable, system.q(begin), M0, 8);
         if (parentWrapContent) {
            system.h(system.q(end), anchorVariable, 0, 5);
         }
      }
      else if (N0 != -1) {
         final c2.i_2 anchorVariable = system.q(P0);
         final c2.i_2 endVariable = system.q(end);
         // The offset is negated because it is counted back from the end anchor, so N0 = 20 passes
         // -20.
         system.e(anchorVariable, endVariable, -N0, 8);
         if (parentWrapContent) {
            system.h(anchorVariable, system.q(begin), 0, 5);
            system.h(endVariable, anchorVariable, 0, 5);
         }
      }
      else if (L0 != -1f) {
         system.d(c2.d_2.s(system, system.q(P0), system.q(end), L0));
      }
   }

   @Override public boolean h() { return true; }

   @Override public boolean l0() { return S0; }

   @Override public d_2 m(final d_2.b_2 type) {
      switch (type) {
         case LEFT:
         case RIGHT:
            if (Q0 == 1) return P0;
            return null;
         case TOP:
         case BOTTOM:
            if (Q0 == 0) return P0;
            return null;
         default:
            return null;
      }
   }

   @Override public boolean m0() { return S0; }

   /**
    * Uses the value solved for P0. When Q0 is 1 it goes to j1 with k1 set to 0; otherwise it goes
    * to k1 with j1 set to 0, and the parent's v() or U() goes to I0 or h1.
    */
   @Override public void n1(final c2.d_2 system, final boolean optimize) {
      if (I() == null) return;
      final int relX = system.x(P0);
      if (Q0 == 1) {
         j1(relX);
         k1(0);
         I0(I().v());
         h1(0);
      }
      else {
         j1(0);
         k1(relX);
         h1(I().U());
         I0(0);
      }
   }

   public d_2 o1() { return P0; }

   public int p1() { return Q0; }

   public int q1() { return M0; }

   public int r1() { return N0; }

   public float s1() { return L0; }

   public void t1(final int margin) {
      P0.s(margin);
      S0 = true;
   }

   /**
    * Negative offsets are ignored, and an accepted one clears the other two placements; u1(10)
    * leaves M0 = 10, N0 = -1, L0 = -1.
    */
   public void u1(final int offset) {
      if (offset > -1) {
         L0 = -1;
         M0 = offset;
         N0 = -1;
      }
   }

   public void v1(final int offset) {
      if (offset > -1) {
         L0 = -1;
         M0 = -1;
         N0 = offset;
      }
   }

   public void w1(final float percent) {
      if (percent > -1) {
         L0 = percent;
         M0 = -1;
         N0 = -1;
      }
   }

   public void x1(final int orientation) {
      // Returning early on an unchanged orientation skips rebuilding X and W.
      if (Q0 == orientation) return;
      Q0 = orientation;
      X.clear();
      if (Q0 == 1) {
         P0 = O;
      }
      else {
         P0 = P;
      }
      X.add(P0);
      final int length = W.length;
      for (int i = 0; i < length; i++) {
         W[i] = P0;
      }
   }
}

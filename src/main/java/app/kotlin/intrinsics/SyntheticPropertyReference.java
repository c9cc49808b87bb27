/*
 * Property reference that can be marked synthetic. A synthetic reference serves as its own
 * reflected form, and asking it for a real reflected property throws. Equality and hashing go by
 * owner, name and signature.
 */
package app.kotlin.intrinsics;

public abstract class SyntheticPropertyReference extends PropertyReferenceBase implements reflect.ReflectProperty {
    public SyntheticPropertyReference() {
        this.synthetic = false;
    }

    public SyntheticPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        // Bit 0 of the flags goes to the superclass and bit 1 sets the synthetic mark. For
        // example, flags 3 passes true up and marks the reference synthetic, while flags 2 passes
        // false and still marks it.
        this.synthetic = (flags & 2) == 2;
    }

    @Override
    protected reflect.ReflectProperty getReflected() {
        if (synthetic) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        }
        return (reflect.ReflectProperty) super.getReflected();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SyntheticPropertyReference) {
            SyntheticPropertyReference other = (SyntheticPropertyReference) obj;
            return getOwner().equals(other.getOwner()) &&
                    getName().equals(other.getName()) &&
                    getSignature().equals(other.getSignature()) &&
                    Intrinsics.areEqual(getBoundReceiver(), other.getBoundReceiver());
        } else if (obj instanceof reflect.ReflectProperty) {
            // Any other property type is compared by asking it whether it equals this reference's
            // computed form.
            return obj.equals(compute());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The bound receiver is left out of the hash. That keeps it consistent with equals, since
        // equal references already share owner, name and signature.
        return (getOwner().hashCode() * 31 + getName().hashCode()) * 31 + getSignature().hashCode();
    }

    @Override
    public reflect.ReflectCallable compute() {
        return synthetic ? this : super.compute();
    }

    @Override
    public String toString() {
        reflect.ReflectCallable reflected = compute();
        // A synthetic reference computes to this itself, so it gets the fallback text.
        if (reflected != this) {
            return reflected.toString();
        } else {
            return "property " + getName() + " (Kotlin reflection is not available)";
        }
    }

    private final boolean synthetic;
}

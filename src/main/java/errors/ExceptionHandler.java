package errors;

import listeners.ExceptionListener;

/** Passes every reported exception on to its {@link ExceptionOwner}. */
public final class ExceptionHandler implements ExceptionListener {

   public final ExceptionOwner owner;
   public ExceptionHandler(final ExceptionOwner owner) { this.owner = owner; }

   /**
    * Calls a static method on ExceptionOwner, passing this handler's owner with the exception.
    */
   @Override public final void onException(final Exception exception) { ExceptionOwner.handleException(owner, exception); }

}

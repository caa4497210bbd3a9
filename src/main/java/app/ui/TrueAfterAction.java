/*
 * Wraps a no-argument action so that invoke runs it once and returns Boolean true; kind 1 and
 * every other value reach branches with the same effect.
 */
package app.ui;

public final class TrueAfterAction implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function0 action;

   public final int kind;

   public TrueAfterAction(final kotlin.jvm.functions.Function0 action, final int kind) {
      this.action = action;
      this.kind = kind;
   }

   // Every variant runs the wrapped action and then reports success.
   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
         default:
            this.action.invoke();
            break;
         case 1:
            this.action.invoke();
      }

      return true;
   }
}

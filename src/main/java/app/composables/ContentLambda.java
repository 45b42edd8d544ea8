package app.composables;

import androidx.compose.material.x_2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

import app.ui.compose.ComposeHolder;

/**
 * Kind 0 draws a button whose click runs action. Any other kind draws the second component with
 * the same action.
 */
public final class ContentLambda implements functions.Function2 {
   public final int kind;
   public final kotlin.jvm.functions.Function0 action;

   public ContentLambda(kotlin.jvm.functions.Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      androidx.compose.runtime.d_2 composerImpl;
      switch(this.kind) {
      case 0:
         composer = (Composer)composerArg;
         // Skip when nothing changed and the composer allows skipping.
         if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2)composer).D()) {
            composerImpl.Q();
         } else {
            androidx.compose.runtime.internal.a_2 buttonContent = ComposableContents.buttonContent;
            // Keep these flags in step with the callee's parameter list.
            androidx.compose.material3.e_2.h(this.action, null, false, null, null, null, null, null, null, buttonContent, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         // Same skip test as kind 0.
         if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2)composer).D()) {
            composerImpl.Q();
         } else {
            androidx.compose.runtime.internal.a_2 previewContent = ComposeHolder.previewContent;
            x_2.a(this.action, null, false, null, previewContent, composer, 24576, 14);
         }

         return Unit.INSTANCE;
      }
   }
}

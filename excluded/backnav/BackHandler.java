/*
 * Abstract back-press handler whose subclasses implement handleBack. Back handling counts as
 * enabled only while both the b0_2 callback and the BackHandlerDelegate report enabled.
 */
package backnav;

import androidx.activity.b0_2;

import handle.ViewHandle;

public abstract class BackHandler {

    public final BackHandlerDelegate handler;
    public final b0_2 callback = new b0_2(this);

   public BackHandler(ViewHandle viewHandle) {
      handler = new BackHandlerDelegate(this, viewHandle);
   }

   public abstract void handleBack();

   public boolean isBackEnabled() {
       return callback.isEnabled() && handler.isEnabled();
   }

   /**
    * Default no-op hooks that subclasses override as needed.
    */
   public void onBack() {}

   public void onBackStarted(androidx.activity.a_2 backEvent) {}

   public void onBackCancelled() {}
}

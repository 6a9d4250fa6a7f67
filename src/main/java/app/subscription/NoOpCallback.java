/*
 * Implements g_2 with both a methods empty, so calls do nothing.
 */
package app.subscription;

import f.e.f.g_2;

public final class NoOpCallback implements g_2 {
   @Override
   public void a(int responseCode, String message) {
   }

   @Override
   public void a() {
   }
}

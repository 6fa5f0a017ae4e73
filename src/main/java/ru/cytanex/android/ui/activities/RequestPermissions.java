/*
 * Lets a caller ask for permissions and receive the result through a Listener callback.
 */
package ru.cytanex.android.ui.activities;

public interface RequestPermissions {
  interface Listener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

  void requestPermissions(int code, String[] permissions, Listener listener);
}

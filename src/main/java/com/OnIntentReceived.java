/*
 * Callback contract receiving an Intent together with an int id.
 */
package com;

import android.content.Intent;

public interface OnIntentReceived {
     void onIntent(Intent intent, int id);
}

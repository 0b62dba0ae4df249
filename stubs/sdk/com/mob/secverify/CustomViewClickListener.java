// Stand-in for SecVerify's custom view click listener (see SecVerify.java).
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}

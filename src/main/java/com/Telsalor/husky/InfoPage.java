/*
 * Shows the privacy policy, with its layout passed as the constructor's content layout id.
 */
package com.Telsalor.husky;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy screen.
 */
public class InfoPage extends AppCompatActivity {
    public InfoPage() {
        super(R.layout.activity_info_page);
    }
}

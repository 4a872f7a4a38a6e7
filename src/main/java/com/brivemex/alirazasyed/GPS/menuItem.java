package com.brivemex.alirazasyed.GPS;

import android.support.v7.app.AppCompatActivity;

/** The screen that the bottom navigation's Menu item opens. */
public class menuItem extends AppCompatActivity {
}

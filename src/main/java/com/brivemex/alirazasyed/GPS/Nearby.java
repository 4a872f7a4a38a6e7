package com.brivemex.alirazasyed.GPS;

import android.support.v7.app.AppCompatActivity;

/** The screen that the bottom navigation's Nearby item opens. */
public class Nearby extends AppCompatActivity {
}

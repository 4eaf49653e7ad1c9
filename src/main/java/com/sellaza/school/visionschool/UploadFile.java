package com.sellaza.school.visionschool;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen: the first commit only starts it and says nothing of what it shows. */
public class UploadFile extends AppCompatActivity {
}

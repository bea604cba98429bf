package com.quameto.xueche.activity;

import com.quameto.xueche.base.UmAnalyticsActivity;

/**
 * The screen ChoiceQuestionActivity opens from its ivGame button. That button never gets a
 * listener, so nothing reaches this screen, and nothing in the code tells what it showed; it is
 * kept as an empty screen so the reference holds.
 */
public class GameActivity extends UmAnalyticsActivity {
}

package com.quameto.xueche.activity;

import com.quameto.xueche.base.UmAnalyticsActivity;

/**
 * An empty screen, opened by ChoiceQuestionActivity's ivGame button. That button gets no
 * listener, so nothing reaches this screen.
 */
public class GameActivity extends UmAnalyticsActivity {
}

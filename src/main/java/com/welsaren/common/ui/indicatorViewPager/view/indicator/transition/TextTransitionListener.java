package com.welsaren.common.ui.indicatorViewPager.view.indicator.transition;

/**
 * The text transition under the name some screens use: colour and size as OnTransitionTextListener.
 */
public class TextTransitionListener extends OnTransitionTextListener {
}

package com.welsaren.common.ui.indicatorViewPager.view.indicator.transition;

/**
 * Builds a text transition from a selected and an unselected colour (and, if given, text sizes);
 * it restyles items as OnTransitionTextListener does.
 */
public class TransitionColorBuilder extends OnTransitionTextListener {
}

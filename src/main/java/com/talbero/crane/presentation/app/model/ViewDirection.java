package com.talbero.crane.presentation.app.model;

/**
 * Represents a direction in which the user moves the camera view.
 */
public enum ViewDirection {

  /**
   * UP and LEFT have signum -1, and DOWN and RIGHT have +1. The horizontal flag picks the axis and
   * the signum gives the direction along it.
   */
  UP(false, -1), DOWN(false, 1), LEFT(true, -1), RIGHT(true, 1);

  public boolean isHorizontal() {
    return _isHorizontal;
  }

  public int getSignum() {
    return _signum;
  }

  public ViewDirection getReverse() {
    return _reverse;
  }

  private boolean _isHorizontal;
  private int _signum;
  private ViewDirection _reverse;

  // Each direction's opposite
  static {
    // These are assigned here because a constructor argument cannot name a constant declared after
    // it.
    UP._reverse = DOWN;
    DOWN._reverse = UP;
    LEFT._reverse = RIGHT;
    RIGHT._reverse = LEFT;
  }

  ViewDirection(boolean inIsHorizontal, int inSignum) {
    _isHorizontal = inIsHorizontal;
    _signum = inSignum;
  }
}

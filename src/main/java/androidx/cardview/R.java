package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static int cardBackgroundColor = 2130903214;
    public static int cardCornerRadius = 2130903215;
    public static int cardElevation = 2130903216;
    public static int cardMaxElevation = 2130903218;
    public static int cardPreventCornerOverlap = 2130903219;
    public static int cardUseCompatPadding = 2130903220;
    public static int cardViewStyle = 2130903221;
    public static int contentPadding = 2130903384;
    public static int contentPaddingBottom = 2130903385;
    public static int contentPaddingLeft = 2130903387;
    public static int contentPaddingRight = 2130903388;
    public static int contentPaddingTop = 2130903390;

    private attr() {}
  }

  public static final class color {
    public static int cardview_dark_background = 2131034163;
    public static int cardview_light_background = 2131034164;
    public static int cardview_shadow_end_color = 2131034165;
    public static int cardview_shadow_start_color = 2131034166;

    private color() {}
  }

  public static final class dimen {
    public static int cardview_compat_inset_shadow = 2131099743;
    public static int cardview_default_elevation = 2131099744;
    public static int cardview_default_radius = 2131099745;

    private dimen() {}
  }

  public static final class style {
    public static int Base_CardView = 2131755026;
    public static int CardView = 2131755297;
    public static int CardView_Dark = 2131755298;
    public static int CardView_Light = 2131755299;

    private style() {}
  }

  public static final class styleable {
    public static int CardView_android_minHeight = 1;
    public static int CardView_android_minWidth;
    public static int CardView_cardBackgroundColor = 2;
    public static int CardView_cardCornerRadius = 3;
    public static int CardView_cardElevation = 4;
    public static int CardView_cardMaxElevation = 5;
    public static int CardView_cardPreventCornerOverlap = 6;
    public static int CardView_cardUseCompatPadding = 7;
    public static int CardView_contentPadding = 8;
    public static int CardView_contentPaddingBottom = 9;
    public static int CardView_contentPaddingLeft = 10;
    public static int CardView_contentPaddingRight = 11;
    public static int CardView_contentPaddingTop = 12;
    public static int[] CardView = {16843071, 16843072, 2130903214, 2130903215, 2130903216, 2130903218, 2130903219,
        2130903220, 2130903384, 2130903385, 2130903387, 2130903388, 2130903390};

    private styleable() {}
  }
}

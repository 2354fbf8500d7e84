package io.dorrevia.sdk.camera.feature.image;

public final class R {
  private R() {}

  public static final class attr {
    public static final int implementationMode = 0x7f04021a;

    public static final int scaleType = 0x7f04036d;

    private attr() {}
  }

  public static final class id {
    public static final int compatible = 0x7f0a019c;

    public static final int fillCenter = 0x7f0a02c2;

    public static final int fillEnd = 0x7f0a02c3;

    public static final int fillStart = 0x7f0a02c4;

    public static final int fitCenter = 0x7f0a02d6;

    public static final int fitEnd = 0x7f0a02d7;

    public static final int fitStart = 0x7f0a02d8;

    public static final int performance = 0x7f0a04e8;

    private id() {}
  }

  public static final class styleable {
    public static final int PreviewView_implementationMode = 0;

    public static final int PreviewView_scaleType = 1;

    public static final int[] PreviewView = { 0x7f04021a, 0x7f04036d };

    private styleable() {}
  }
}

package me.lanleza.ui.map.contentview;

public final class R {
    private R() {
    }
}

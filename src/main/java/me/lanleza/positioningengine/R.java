package me.lanleza.positioningengine;

public final class R {

    private R() {
    }

}

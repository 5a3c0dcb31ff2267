/*
 * Stand-in for OnTabItemSelectedListener of the pagerbottomtabstrip library, which no Maven
 * repository serves. Told of every tab tap.
 */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    void onSelected(int index, int old);

    void onRepeat(int index);
}

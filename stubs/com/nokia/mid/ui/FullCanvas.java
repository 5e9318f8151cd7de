/*
 * Stand-in for the Nokia UI class, which no registry serves: written for this project from its
 * one caller (MainCanvas), not the maker's code. A Canvas that covers the whole screen.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}

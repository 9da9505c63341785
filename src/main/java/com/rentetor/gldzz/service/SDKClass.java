/*
 * Abstract base whose subclasses implement init to set themselves up from a Context.
 */
package com.rentetor.gldzz.service;

import android.content.Context;

public abstract class SDKClass
{
    public abstract void init(Context context);
}

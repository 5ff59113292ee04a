/*
 * Possible states of a map view: no map, loaded, navigating and goal reached.
 */
package com.nornera.android.maps.views;

enum MapState
{
    EMPTY, LOADED, NAVIGATING, GOAL_IS_REACHED
}

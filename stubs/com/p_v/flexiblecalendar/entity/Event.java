/*
 * Stand-in for FlexibleCalendar's Event (com.p_v.flexiblecalendar.entity), written for this
 * project: something shown on a day, with a colour.
 */
package com.p_v.flexiblecalendar.entity;

public interface Event {

    int getColor();
}

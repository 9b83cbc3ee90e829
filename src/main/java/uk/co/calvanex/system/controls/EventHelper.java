package uk.co.calvanex.system.controls;

/**
 * TODO
 */
public class EventHelper
{
}

package uk.co.calvanex.util;

public class DateFactory
{
}

/*
 * Reports the build number from the jar manifest's Implementation-Version, falling back to the
 * "till.build" system property.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * The build number of the till software: the implementation version of its jar, else
 * the system property "till.build" (else "development").
 */
public class BuildNumber
{
    public String getBuildNumber()
    {
        // getPackage can be null, in which case the fallback is used.
        String v = BuildNumber.class.getPackage() == null ? null : BuildNumber.class.getPackage().getImplementationVersion();
        return v != null ? v : System.getProperty("till.build", "development");
    }
}

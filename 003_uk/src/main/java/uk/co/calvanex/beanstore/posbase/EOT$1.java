/*
 * Declares an empty package-private class with no members or behavior.
 */
package uk.co.calvanex.beanstore.posbase;

class EOT$1 {
}

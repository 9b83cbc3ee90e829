/*
 * Declares an empty package-private class in the navigation package, with no fields or methods.
 */
package com.cytelin.v21.beanstore.controls.navigation;

class VNavigationPanelWrapper$1 {}

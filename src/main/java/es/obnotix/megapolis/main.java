/*
 * Declares main as an empty subclass of MenuManager, adding nothing.
 */
package es.obnotix.megapolis;

import smart.resortuno.fragments.MenuManager;

public class main extends MenuManager {}

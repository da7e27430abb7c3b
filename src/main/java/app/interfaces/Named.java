/*
 * Declares no members of its own; it only extends BaseInterface.
 */
package app.interfaces;

public interface Named extends BaseInterface {
}

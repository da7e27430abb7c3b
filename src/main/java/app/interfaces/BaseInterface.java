package app.interfaces;

/**
 * Base of Named; declares no members.
 */
public interface BaseInterface {
}

/*
 * Plain holder pairing an event source and its listener with type names.
 */
package edu.stanford.smi.Athena.UI;

public class ListenerInfo
{

    Object source;
    String sourceType;
    Object listener;
    String listenerType;
}

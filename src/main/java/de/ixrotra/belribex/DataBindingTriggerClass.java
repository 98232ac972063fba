package de.ixrotra.belribex;

/**
 * Will trigger data binding class generation.
 */
public class DataBindingTriggerClass {

}

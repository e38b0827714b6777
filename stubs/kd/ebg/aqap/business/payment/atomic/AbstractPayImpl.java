/*
 * Stand-in for the host's base class of payment classes.
 */
package kd.ebg.aqap.business.payment.atomic;

public abstract class AbstractPayImpl implements IPay {
}

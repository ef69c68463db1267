/*
 * Callback interface through which a finished task hands back its response string.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

public interface OnBwtDataTaskCompleted {
	void onBwtDataTaskCompleted(String response);
}

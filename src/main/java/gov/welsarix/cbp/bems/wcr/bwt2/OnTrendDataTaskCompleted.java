/*
 * Callback interface that receives the string response of a completed trend data task.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

public interface OnTrendDataTaskCompleted {
	void onTrendDataTaskCompleted(String response);
}

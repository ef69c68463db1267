package com.evdevex.charts;

/**
 * Connector line settings. The height defaults to 0, which the column layout treats as having no
 * connector, and the rotation angle defaults to 90.
 */
public class ConnectorLineStyle extends ChartLineStyle
{
	float connectorHeight;
	float connectorRotationAngle;
	/**
	 * Set to true the first time the angle changes to a new value; nothing here resets it.
	 */
	boolean isConnectorAngleChanged=false;
	
	public ConnectorLineStyle()
	{
		super();
		connectorRotationAngle = 90;
	}
	
	/**
	 * <p>
	 * This property sets the connector line size for the view. The connector line is shown when there is a difference between the location of data marker and marker label.
	 * </p>
	 * 
	 * {@code ConnectorLineStyle connlinestyle=new ConnectorLineStyle();
	 *  connlinestyle.setConnectorHeight(10f);}
	 * 
	 * @param connectorHeight Represents the size of connector line. The default is 0.
	 */
	public void setConnectorHeight(float connectorHeight) 
	{
		// An equal height returns early, so the listener is not notified.
		if (this.connectorHeight == connectorHeight)
			return;
		this.connectorHeight = connectorHeight;

		if (valueChangedListener != null)
			valueChangedListener.onValueChanged("ConnectorLineStyle." + "connectorHeight", true);
	}
	
	/**
	 * <p>
	 * This property sets the rotation angle of connector line. The connector line appears rotating around the data point if this property is not 0.
	 * </p>
	 * 
	 * {@code ConnectorLineStyle connlinestyle=new ConnectorLineStyle();
	 *  connlinestyle.setConnectorRotationAngle(0f);
	 *  connlinestyle.getConnectorRotationAngle();}
	 * 
	 * @param connectorRotationAngle  Represents the rotational angle of connector line. The connector line appears rotating around data point if this property is not 0. The default is 90.
	 */
	public void setConnectorRotationAngle(float connectorRotationAngle) 
	{
		if (this.connectorRotationAngle == connectorRotationAngle)
			return;
		this.connectorRotationAngle = connectorRotationAngle;
		// The flag is raised before listeners are told about the new angle.
		isConnectorAngleChanged = true;
		if (valueChangedListener != null)
			valueChangedListener.onValueChanged("ConnectorLineStyle." + "connectorRotationAngle", true);
	}
	
	/**
	 * @return Returns the actual value of property connectorHeight
	 */
	public float getConnectorHeight() {
		return connectorHeight;
	}
	
	/**
	 * @return Returns the actual value of property connectorRotationAngle
	 */
	public float getConnectorRotationAngle() {
		return connectorRotationAngle;
	}
}

/*
 * Describes the JPVEdit bean to introspection. The bean descriptor pairs the bean class with its
 * customizer class, both found by name on first use and cached in static fields shared by every
 * instance. Icons load from "Edit" plus a size suffix. Property descriptors are built from an
 * indexed name table and all marked bound. getStr, iconName and m_i are protected, so a subclass
 * can change the name list, its length and the icon.
 */
package pv.jfcx;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JPVEditBeanInfo extends SimpleBeanInfo
{
	/**
	 * Number of property descriptors built: indexes 0 to 43 take names from the switch, and index
	 * 44 takes the default "MaxLength".
	 */
	protected int m_i = 45;
	static Class customizerClass;
	static Class editClass;

	public JPVEditBeanInfo ( )
	{
		m_i = 45;
	}
	/**
	 * Rethrows the checked ClassNotFoundException as NoClassDefFoundError, so callers need no
	 * throws clause.
	 */
	static Class classForName ( String s )
	{
		Class class1;
		try
		{
			class1 = Class.forName ( s );
		}
		catch ( ClassNotFoundException classnotfoundexception )
		{
			throw new NoClassDefFoundError ( classnotfoundexception.getMessage ( ) );
		}
		return class1;
	}
	public BeanDescriptor getBeanDescriptor ( )
	{
		return new BeanDescriptor ( getCls ( false ), getCls ( true ) );
	}
	protected Class getCls ( boolean flag )
	{
		Class clsTmp;
		if ( flag )
		{
			if ( customizerClass != null )
				clsTmp = customizerClass;
			else
				clsTmp = customizerClass = classForName ( "pv.jfcx.JPVEditCustomizer" );
		}
		else
		if ( editClass != null )
			clsTmp = editClass;
		else
			clsTmp = editClass = classForName ( "pv.jfcx.JPVEdit" );
		return clsTmp;
	}
	public Image getIcon ( int i )
	{
		// Only kind 2, BeanInfo.ICON_COLOR_32x32, loads "Edit32.gif". Every other kind, including
		// monochrome 32 by 32, loads "Edit16.gif".
		return loadImage ( iconName ( ) + ( i != 2 ? "16.gif" : "32.gif" ) );
	}
	public PropertyDescriptor [ ] getPropertyDescriptors ( )
	{
		try
		{
			PropertyDescriptor [ ] propertydescriptor = new PropertyDescriptor [ m_i ];
			for ( int i = 0; i < m_i; i++ )
			{
				// This PropertyDescriptor constructor requires matching is/get and set methods on
				// the bean class. If one is missing, it throws IntrospectionException, which is
				// rethrown below as an Error.
				propertydescriptor [ i ] = new PropertyDescriptor ( getStr ( i ), getCls ( false ) );
				propertydescriptor [ i ].setBound ( true );
			}

			return propertydescriptor;
		}
		catch ( IntrospectionException introspectionexception )
		{
			throw new Error ( introspectionexception.toString ( ) );
		}
	}
	protected String getStr ( int i )
	{
		switch ( i )
		{
			case 0:
				return "Bounds";
			case 1:
				return "Columns";
			case 2:
				return "Font";
			case 3:
				return "Foreground";
			case 4:
				return "Background";
			case 5:
				return "ShadowColor";
			case 6:
				return "Text3DColor";
			case 7:
				return "Horizontal3D";
			case 8:
				return "Vertical3D";
			case 9:
				return "Alignment";
			case 10:
				return "Text";
			case 11:
				return "AutoResize";
			case 12:
				return "FontStyle";
			case 13:
				return "Aureole";
			case 14:
				return "Odometer";
			case 15:
				return "BorderStyle";
			case 16:
				return "Shadow";
			case 17:
				return "ShadowWidth";
			case 18:
				return "LAF_Colors";
			case 19:
				return "LAF_Font";
			case 20:
				return "Opaque";
			case 21:
				return "Editable";
			case 22:
				return "Enabled";
			case 23:
				return "InsertEditMode";
			case 24:
				return "AllowChangeMode";
			case 25:
				return "AutoScroll";
			case 26:
				return "CaretShape";
			case 27:
				return "CaretHidden";
			case 28:
				return "CaretInverted";
			case 29:
				return "CaretRate";
			case 30:
				return "LAF_Borders";
			case 31:
				return "SelectionBackground";
			case 32:
				return "SelectionForeground";
			case 33:
				return "SelectionOnFocus";
			case 34:
				return "SelectionInverted";
			case 35:
				return "SelectionKillByMouse";
			case 36:
				return "SelectionPaint";
			case 37:
				return "EnableUndo";
			case 38:
				return "ActionMask";
			case 39:
				return "DisabledForeground";
			case 40:
				return "DisabledBackground";
			case 41:
				return "Case";
			case 42:
				return "ExcludeCharacters";
			case 43:
				return "IncludeCharacters";
		}
		// Default for any index outside 0 to 43, which with m_i at 45 means index 44.
		return "MaxLength";
	}
	protected String iconName ( )
	{
		return "Edit";
	}
}

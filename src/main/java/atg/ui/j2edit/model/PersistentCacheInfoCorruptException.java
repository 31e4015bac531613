package atg.ui.j2edit.model;

//------------------------------------------------------------------------------
/**
 * Thrown when persistent cache contents are invalid (or not present at all).
 */
class PersistentCacheInfoCorruptException
  extends Exception
{
	/**
	 * The description is the only detail carried; no cause is attached.
	 */
	public PersistentCacheInfoCorruptException(String pDescription){
    super(pDescription);
	}

}

package unnamed;

/**
 * One round over a block; each transform does one of the two steps, the other does nothing.
 */
public interface BlockTransform
{
	default void permute(byte[] key, byte[] text)
	{
	}

	default void transform(byte[] input, byte[] output)
	{
	}
}

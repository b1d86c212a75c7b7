/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block function in a chained 8-byte mode
 * with random padding. encrypt writes a header byte carrying the pad count, the pad bytes and two
 * more random bytes, then the data, then seven zero bytes, and pushes each full block through
 * encryptBlock. decrypt reverses this through decryptBlock and checks the trailing zeros. Every
 * call resets and then uses the offset, iv, output and position fields, so one instance must not
 * run two calls at once.
 */
package com.wiyun.game.network;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class ByteCipher {
	private int outOffset;
	private int ivOffset;
	/**
	 * During encryption holds the previous block as it was before enciphering; during decryption
	 * holds the running deciphered state that each new ciphertext block is XORed into.
	 */
	private byte[] iv;
	private byte[] output;
	private byte[] block;
	private byte[] key;
	/**
	 * When set, padding bytes come from a constant instead of Random, so the same input and key
	 * always give the same output.
	 */
	private boolean fixedRandom;
	private boolean firstBlock = true;
	private int blockPos;
	private int consumed;
	private int round;
	private ByteArrayOutputStream buffer;
	private static Random random = new Random();
	
	{
		buffer = new ByteArrayOutputStream(8);
	}
	
	// reads up to 8 bytes big-endian as an unsigned value
	private static long toLong(byte[] in, int offset, int length)
	  {
	    // Caps the read at 8 bytes so the result fits in a long; every call here passes 4.
	    int end = length > 8 ? offset + 8 : offset + length;
	    long ret = 0L;

	    for (int i = offset; i < end; i++) {
	      ret <<= 8;
	      ret |= in[i] & 0xFF;
	    }

	    return ret & 0xFFFFFFFFL | ret >>> 32;
	  }

	  /**
	   * Chains one full block: XOR it with the previous ciphertext (with the all-zero iv for the
	   * first block), encipher it, XOR the result with the previous pre-encipher block, then keep
	   * this block in iv for the next call.
	   */
	  private void encryptBlock()
	  {
	    blockPos = 0;

	    while (blockPos < 8) {
	      if (firstBlock)
	        block[blockPos] ^= iv[blockPos];
	      else
	        block[blockPos] ^= output[(ivOffset + blockPos)];

	      blockPos += 1;
	    }

	    byte[] crypted = encipher(block);
	    System.arraycopy(crypted, 0, output, outOffset, 8);

	    for (blockPos = 0; blockPos < 8; blockPos += 1) {
	      output[(outOffset + blockPos)] = (byte)(output[(outOffset + blockPos)] ^ iv[blockPos]);
	    }

	    System.arraycopy(block, 0, iv, 0, 8);

	    ivOffset = outOffset;
	    outOffset += 8;
	    blockPos = 0;
	    firstBlock = false;
	  }

	  /**
	   * Appends the int big-endian; ByteArrayOutputStream.write keeps only the low 8 bits of each
	   * shifted value.
	   */
	  private void writeInt(int t)
	  {
	    buffer.write(t >>> 24);
	    buffer.write(t >>> 16);
	    buffer.write(t >>> 8);
	    buffer.write(t);
	  }

	  // 16 rounds of TEA on one 8-byte block
	  private byte[] encipher(byte[] in)
	  {
	    long y = toLong(in, 0, 4);
	    long z = toLong(in, 4, 4);

	    // The key must hold at least 16 bytes, read as four big-endian words.
	    long k0 = toLong(key, 0, 4);
	    long k1 = toLong(key, 4, 4);
	    long k2 = toLong(key, 8, 4);
	    long k3 = toLong(key, 12, 4);

	    long sum = 0L;
	    long delta = -1640531527L;
	    delta &= 4294967295L;

	    for (int i = 16; i-- > 0; ) {
	      // Arithmetic runs in longs masked to 32 bits after each step, which reproduces unsigned
	      // 32-bit wraparound.
	      sum = sum + delta & 0xFFFFFFFFL;
	      y += (z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1 & 0xFFFFFFFFL;
	      y &= 4294967295L;
	      z += (y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3 & 0xFFFFFFFFL;
	      z &= 4294967295L;
	    }
	    // The buffer is shared across calls; toByteArray hands back a new 8-byte array each time.
	    buffer.reset();
	    writeInt((int)y);
	    writeInt((int)z);

	    return buffer.toByteArray();
	  }

	  private byte[] decipher(byte[] in, int offset)
	  {
	    long y = toLong(in, offset, 4);
	    long z = toLong(in, offset + 4, 4);

	    long k0 = toLong(key, 0, 4);
	    long k1 = toLong(key, 4, 4);
	    long k2 = toLong(key, 8, 4);
	    long k3 = toLong(key, 12, 4);

	    // Starts from the value sum reaches after the 16 encipher rounds, then steps back by delta
	    // each round.
	    long sum = -478700656L;
	    sum &= 4294967295L;

	    long delta = -1640531527L;
	    delta &= 4294967295L;

	    for (int i = 16; i-- > 0; ) {
	      z -= (y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3 & 0xFFFFFFFFL;
	      z &= 4294967295L;
	      y -= (z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1 & 0xFFFFFFFFL;
	      y &= 4294967295L;
	      sum = sum - delta & 0xFFFFFFFFL;
	    }
	    buffer.reset();
	    writeInt((int)y);
	    writeInt((int)z);

	    return buffer.toByteArray();
	  }

	  private int nextRandom()
	  {
	    return fixedRandom ? 537920776 : random.nextInt();
	  }

	  /**
	   * XORs the next ciphertext block into iv and deciphers it. If the input ends before a full
	   * block, it returns true without deciphering, which lets the final zero-check loop stop at
	   * the end of the input.
	   */
	  private boolean decryptBlock(byte[] in, int offset, int length)
	  {
	    blockPos = 0;
	    while (blockPos < 8) {
	      if (consumed + blockPos >= length)
	        return true;
	      iv[blockPos] = ((byte)(iv[blockPos] ^ in[(outOffset + offset + blockPos)]));
	      blockPos += 1;
	    }
	    iv = decipherBlock(iv);
	    if (iv != null) {
	      consumed += 8;
	      outOffset += 8;
	      blockPos = 0;
	      return true;
	    }
	    return false;
	  }

	  private byte[] decipherBlock(byte[] in)
	  {
	    return decipher(in, 0);
	  }

	  public void setFixedRandom(boolean fixedRandom)
	  {
	    this.fixedRandom = fixedRandom;
	  }

	  public byte[] decrypt(byte[] in, int offset, int length, byte[] key)
	  {
	    if (key == null) {
	      return null;
	    }
	    ivOffset = 0;
	    outOffset = 0;
	    this.key = key;

	    // Zero-filled source for the first block's XOR, matching the all-zero chaining value that
	    // encrypt uses; after the first full block it is replaced by in.
	    byte[] testBlock = new byte[offset + 8];

	    // Valid ciphertext is a multiple of 8 and at least two blocks, because encrypt always adds
	    // 10 bytes of overhead.
	    if ((length % 8 != 0) || (length < 16)) {
	      return null;
	    }
	    iv = decipher(in, offset);
	    // The low 3 bits of the first deciphered byte give the pad count; for example, 16 bytes
	    // with pad 1 leave 16 - 1 - 10 = 5 data bytes.
	    blockPos = (iv[0] & 0x7);

	    int len = length - blockPos - 10;
	    if (len < 0) {
	      return null;
	    }
	    for (int i = offset; i < testBlock.length; i++) {
	      testBlock[i] = 0;
	    }
	    output = new byte[len];

	    ivOffset = 0;
	    outOffset = 8;
	    consumed = 8;
	    // Moves past the header byte and the pad bytes; the loop below then moves past the two
	    // extra random bytes.
	    blockPos += 1;

	    for (round = 1; round <= 2; ) {
	      if (blockPos < 8) {
	        blockPos += 1;
	        round += 1;
	      }

	      if (blockPos == 8) {
	        testBlock = in;
	        if (!decryptBlock(in, offset, length)) {
	          return null;
	        }
	      }

	    }

	    int i = 0;
	    // Each plaintext byte is the deciphered byte XORed with the matching byte of the previous
	    // ciphertext block.
	    while (len != 0) {
	      if (blockPos < 8) {
	        output[i] = ((byte)(testBlock[(ivOffset + offset + blockPos)] ^ iv[blockPos]));
	        i += 1;
	        len -= 1;
	        blockPos += 1;
	      }

	      if (blockPos == 8) {
	        testBlock = in;
	        ivOffset = outOffset - 8;
	        if (!decryptBlock(in, offset, length))
	          return null;
	      }
	    }
	    // The seven trailing bytes must decrypt to zero; if they don't, the key or the data is
	    // wrong and null is returned.
	    for (round = 1; round < 8; round++) {
	      if (blockPos < 8) {
	        if ((testBlock[(ivOffset + offset + blockPos)] ^ iv[blockPos]) != 0)
	        {
	          return null;
	        }
	        blockPos += 1;
	      }

	      if (blockPos == 8) {
	        testBlock = in;
	        ivOffset = outOffset;
	        if (!decryptBlock(in, offset, length))
	          return null;
	      }
	    }
	    return output;
	  }

	  public byte[] decrypt(byte[] in, byte[] key)
	  {
	    return decrypt(in, 0, in.length, key);
	  }

	  public byte[] encrypt(byte[] in, int offset, int len, byte[] key)
	  {
	    // With a null key the input array itself comes back, unencrypted.
	    if (key == null) {
	      return in;
	    }
	    block = new byte[8];
	    iv = new byte[8];
	    blockPos = 1;
	    round = 0;
	    ivOffset = 0;
	    outOffset = 0;
	    this.key = key;
	    firstBlock = true;

	    // Pads so that 1 header byte, the pad, 2 random bytes, the data and 7 zeros fill whole
	    // blocks; for example, len 5 gives (5 + 10) % 8 = 7, so pad 1 and a 16-byte output.
	    blockPos = (len + 10) % 8;
	    if (blockPos != 0) {
	      blockPos = 8 - blockPos;
	    }
	    output = new byte[len + 10 + blockPos];

	    // The high five bits are random and the low three bits hold the pad count that decrypt
	    // reads back.
	    block[0] = ((byte)((nextRandom() & 0xF8) | blockPos));

	    for (int i = 1; i <= blockPos; i += 1) {
	      block[i] = ((byte)(nextRandom() & 0xFF));
	    }

	    blockPos += 1;

	    for (int i = 0; i < 8; i += 1) {
	      iv[i] = 0;
	    }

	    for (round = 1; round <= 2; ) {
	      if (blockPos < 8) {
	        block[(blockPos++)] = ((byte)(nextRandom() & 0xFF));
	        round += 1;
	      }

	      if (blockPos == 8) {
	        encryptBlock();
	      }

	    }

	    for (int i = offset; len > 0; ) {
	      if (blockPos < 8) {
	        block[(blockPos++)] = in[i];
	        i += 1;
	        len -= 1;
	      }

	      if (blockPos == 8)
	        encryptBlock();
	    }
	    // Seven zero bytes close the message; decrypt checks for them.
	    for (round = 1; round <= 7; ) {
	      if (blockPos < 8) {
	        block[(blockPos++)] = 0;
	        round += 1;
	      }

	      if (blockPos == 8) {
	        encryptBlock();
	      }

	    }

	    return output;
	  }

	  public byte[] encrypt(byte[] in, byte[] key)
	  {
	    return encrypt(in, 0, in.length, key);
	  } 
}

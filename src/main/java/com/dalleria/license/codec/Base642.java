/*
 * Converts between bytes and a 64-symbol text form, four symbols for each three bytes, with
 * padding byte 61 filling out the last group. encode splits every 24 bits into four 6-bit indexes
 * into encodingTable. decode maps symbols back through decodingTable, which the static initializer
 * fills as the exact inverse of encodingTable's positions. decode checks the length, sizes its
 * output from the padding, then decodes every full group in a loop and the final group on its own.
 */
package com.dalleria.license.codec;

import com.dalleria.license.LicenseException;

public final class Base642
{

    public static final byte encodingTable[] = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 
        75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 
        85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 
        101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 
        111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 
        121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 
        56, 57, 43, 47
    };
    /**
     * Indexed by symbol value. The 64 mapped entries get 0 to 63, and every other entry stays 0.
     */
    private static final byte decodingTable[] = new byte[128];

    public Base642()
    {
    }

    public static byte[] decode(String data) throws LicenseException
    {
        // Unlike the byte overload, which throws -203, this returns null for null or empty input.
        // The string is converted with the platform default charset.
        if(data == null || data.length() <= 0)
            return null;
        else
            return decode(data.getBytes());
    }

    public static byte[] decode(byte data[]) throws LicenseException
    {
        if(data == null || data.length <= 0)
            throw new LicenseException(-203);
        // Any length that is not a whole number of 4-symbol groups is rejected with -202.
        if(data.length % 4 != 0)
            throw new LicenseException(-202);
        int data_length = data.length;
        int output_length;
        // Padding decides the size. For 8 symbols, a trailing pair of 61s gives (2-1)*3+1 = 4
        // bytes, a single 61 gives 5, and no padding gives 6.
        if(data[data_length - 2] == 61)
            output_length = (data_length / 4 - 1) * 3 + 1;
        else
        if(data[data_length - 1] == 61)
            output_length = (data_length / 4 - 1) * 3 + 2;
        else
            output_length = data_length / 4 * 3;
        byte out[] = new byte[output_length];
        int i = 0;
        // Stops before the last group, since that group may hold padding and is decoded after the
        // loop.
        for(int out_idx = 0; i < data_length - 4;)
        {
            byte cLeft0 = decodingTable[data[i]];
            byte cLeft1 = decodingTable[data[i + 1]];
            byte cLeft2 = decodingTable[data[i + 2]];
            byte cLeft3 = decodingTable[data[i + 3]];
            // Each byte joins the remaining low bits of one 6-bit value with the high bits of the
            // next: 6+2, then 4+4, then 2+6.
            out[out_idx] = (byte)(cLeft0 << 2 | cLeft1 >> 4);
            out[out_idx + 1] = (byte)(cLeft1 << 4 | cLeft2 >> 2);
            out[out_idx + 2] = (byte)(cLeft2 << 6 | cLeft3);
            i += 4;
            out_idx += 3;
        }

        // last quantum, padded with one or two '=' or not at all
        if(data[data_length - 2] == 61)
        {
            // Two padding symbols leave two real symbols, which carry just one byte.
            byte cLeft0 = decodingTable[data[data_length - 4]];
            byte cLeft1 = decodingTable[data[data_length - 3]];
            out[out.length - 1] = (byte)(cLeft0 << 2 | cLeft1 >> 4);
        } else
        if(data[data_length - 1] == 61)
        {
            // One padding symbol leaves three real symbols, which carry two bytes.
            byte cLeft0 = decodingTable[data[data_length - 4]];
            byte cLeft1 = decodingTable[data[data_length - 3]];
            byte cLeft2 = decodingTable[data[data_length - 2]];
            out[out.length - 2] = (byte)(cLeft0 << 2 | cLeft1 >> 4);
            out[out.length - 1] = (byte)(cLeft1 << 4 | cLeft2 >> 2);
        } else
        {
            byte cLeft0 = decodingTable[data[data_length - 4]];
            byte cLeft1 = decodingTable[data[data_length - 3]];
            byte cLeft2 = decodingTable[data[data_length - 2]];
            byte cLeft3 = decodingTable[data[data_length - 1]];
            out[out.length - 3] = (byte)(cLeft0 << 2 | cLeft1 >> 4);
            out[out.length - 2] = (byte)(cLeft1 << 4 | cLeft2 >> 2);
            out[out.length - 1] = (byte)(cLeft2 << 6 | cLeft3);
        }
        return out;
    }

    public static byte[] encode(byte data[])
    {
        if(data != null && data.length > 0)
        {
            int mod3 = data.length % 3;
            // Rounds up to whole groups. For example 4 bytes give mod3 1 and (1+1)*4 = 8 symbols,
            // and 6 bytes give 8.
            int output_length = mod3 != 0 ? (data.length / 3 + 1) * 4 : (data.length * 4) / 3;
            byte out[] = new byte[output_length];
            int out_idx = 0;
            // The length covered by complete 3-byte groups. The 1 or 2 leftover bytes are encoded
            // after the loop.
            int data_length3 = data.length - mod3;
            for(int i = 0; i < data_length3;)
            {
                // Masking with 0xff turns signed bytes into 0 to 255, so the unsigned shifts do
                // not pull in sign bits.
                int tmpData1 = data[i] & 0xff;
                int tmpData2 = data[i + 1] & 0xff;
                int tmpData3 = data[i + 2] & 0xff;
                out[out_idx] = encodingTable[tmpData1 >>> 2 & 0x3f];
                out[out_idx + 1] = encodingTable[(tmpData1 << 4 | tmpData2 >>> 4) & 0x3f];
                out[out_idx + 2] = encodingTable[(tmpData2 << 2 | tmpData3 >>> 6) & 0x3f];
                out[out_idx + 3] = encodingTable[tmpData3 & 0x3f];
                i += 3;
                out_idx += 4;
            }

            if(mod3 == 2)
            {
                int tmpData1 = data[data.length - 2] & 0xff;
                int tmpData2 = data[data.length - 1] & 0xff;
                out[out.length - 4] = encodingTable[tmpData1 >>> 2 & 0x3f];
                out[out.length - 3] = encodingTable[(tmpData1 << 4 | tmpData2 >>> 4) & 0x3f];
                // The missing low bits are filled with zeros, and the final symbol becomes the
                // padding byte.
                out[out.length - 2] = encodingTable[(tmpData2 << 2) & 0x3f];
                out[out.length - 1] = 61;
            } else
            if(mod3 == 1)
            {
                int tmpData1 = data[data.length - 1] & 0xff;
                // One leftover byte gives two symbols followed by two padding bytes.
                out[out.length - 4] = encodingTable[tmpData1 >>> 2 & 0x3f];
                out[out.length - 3] = encodingTable[(tmpData1 << 4) & 0x3f];
                out[out.length - 2] = 61;
                out[out.length - 1] = 61;
            }
            return out;
        } else
        {
            return null;
        }
    }

    static 
    {
        // Runs once when the class loads, so decode always finds the table filled in.
        for(int i = 65; i <= 90; i++)
            decodingTable[i] = (byte)(i - 65);

        for(int i = 97; i <= 122; i++)
            decodingTable[i] = (byte)(26 + (i - 97));

        for(int i = 48; i <= 57; i++)
            decodingTable[i] = (byte)(52 + (i - 48));

        decodingTable[43] = 62;
        decodingTable[47] = 63;
    }
}

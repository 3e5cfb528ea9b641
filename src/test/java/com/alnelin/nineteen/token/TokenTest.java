/*
 * Checks Token.createToken against fixed digests. Entries are sorted by key in plain string order,
 * where uppercase comes before lowercase, so Zone precedes do. They are joined as key=value pairs
 * with &, an empty value stays as key=, and an empty array still yields a digest.
 */
package com.alnelin.nineteen.token;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    private static ParamEntry entry(String key, String value) {
        ParamEntry entry = new ParamEntry();
        entry.setKey(key);
        entry.setValue(value);
        return entry;
    }

    @Test
    public void tokenIsMd5OfTheEntriesSortedByKey() {
        ParamEntry[] entries = {entry("seed", "0.25"), entry("do", "getLiveList"), entry("Zone", "昵称"), entry("from", "")};
        // md5("Zone=昵称&do=getLiveList&from=&seed=0.25")
        assertEquals("f1d68c06f6625dac2769b6fb72c4b463", Token.createToken(entries));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Token.createToken(new ParamEntry[0]));
    }
}

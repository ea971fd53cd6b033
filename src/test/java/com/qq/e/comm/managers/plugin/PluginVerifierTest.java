/*
 * Checks PluginVerifier against a real plugin file and an info file of the form version, five '#',
 * then MD5 hex. Before each test a small plugin jar is written and its MD5 computed. Each case
 * then writes info text and verifies. The cases show that the hash is compared without regard to
 * case and that the version need not be numeric. They also show that malformed info or a missing
 * file fails, and that enforcing the temporary directory removes owner write access.
 */
package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginVerifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private File plugin;
    private File info;
    private String md5;

    @Before
    public void writePlugin() throws Exception {
        plugin = folder.newFile("plugin.jar");
        info = new File(folder.getRoot(), "plugin.info");
        byte[] bytes = "plugin code".getBytes(StandardCharsets.UTF_8);
        Files.write(plugin.toPath(), bytes);
        // %032x keeps the leading zeros that BigInteger drops, so the hex is always 32 lowercase
        // characters.
        md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /**
     * Writes the info text first, then verifies with a fresh verifier.
     */
    private boolean verify(String infoText, boolean enforceTmpDir) throws Exception {
        Files.write(info.toPath(), infoText.getBytes(StandardCharsets.UTF_8));
        return new PluginVerifier(plugin, info).isPluginValid(context, enforceTmpDir);
    }

    @Test
    public void validWhenInfoHashMatchesPlugin() throws Exception {
        // The verifier is built before the info file is written, so it reads the files only when
        // asked to verify.
        PluginVerifier verifier = new PluginVerifier(plugin, info);
        Files.write(info.toPath(), ("12#####" + md5.toUpperCase()).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.isPluginValid(context, false));
        assertEquals(12, verifier.pluginVersion);
        assertEquals(md5.toUpperCase(), verifier.pluginHash);
        assertTrue(verify("v1#####" + md5, false));
    }

    @Test
    public void invalidInfoOrMissingFiles() throws Exception {
        // At this point the info file exists only as a path, so missing info fails.
        assertFalse(new PluginVerifier(plugin, info).isPluginValid(context, false));
        assertFalse(verify("", false));
        assertFalse(verify("12" + md5, false));
        assertFalse(verify("12#####" + md5 + "#####x", false));
        // A well-formed hash that does not match the plugin bytes.
        assertFalse(verify("12#####0123456789abcdef0123456789abcdef", false));
        assertTrue(plugin.delete());
        assertFalse(verify("12#####" + md5, false));
    }

    @Test
    public void enforcedTmpDirMakesPluginReadOnly() throws Exception {
        assertTrue(verify("12#####" + md5, true));
        assertFalse(Files.getPosixFilePermissions(plugin.toPath()).contains(PosixFilePermission.OWNER_WRITE));
    }
}

/*
 * Checks a plugin file against the version and hash stored in a companion info file, and on newer
 * Android targets also makes the plugin file read-only. The caller builds it with both files,
 * calls isPluginValid, and then reads pluginHash, pluginVersion and rawContent, which that call
 * fills in.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;

import security.hash.FileChecker;

public class PluginVerifier {
  public final File infoFile;
  public final File pluginFile;
  public String pluginHash;
  public int pluginVersion;
  public String rawContent;

  public PluginVerifier(File pluginFile, File infoFile) {
    this.infoFile = infoFile;
    this.pluginFile = pluginFile;
  }

  public String getRawContent() {
    return this.rawContent;
  }

  public boolean isPluginValid(Context context, boolean enforceTmpDir) {
    try {
      if (this.infoFile.exists()) {
        if (!this.pluginFile.exists()) {
          return false;
        } else {
          // rawContent is kept even when later checks fail, so getRawContent can return rejected
          // info text.
          this.rawContent = FileUtil.readText(this.infoFile);
          if (TextUtils.isEmpty(this.rawContent)) {
            return false;
          } else {
            // info file format: "<version>#####<hash>"
            String[] split = this.rawContent.split("#####");
            // split drops trailing empty parts, so "12#####" yields one part and "1#####a#####b"
            // three; both are rejected.
            if (split.length != 2) {
              return false;
            } else {
              String hash = split[1];
              String sVer = split[0];
              int version = 0;
              try {
                version = Integer.parseInt(sVer);
              } catch (Throwable ignore) {}
              if (FileChecker.check(hash, this.pluginFile)) {
                this.pluginHash = hash;
                this.pluginVersion = version;
                // Hash and version are already recorded here, so they stay set even if the
                // read-only step returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && context != null
                    && context.getApplicationInfo() != null
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && enforceTmpDir) {
                  if (this.pluginFile.canWrite()
                      || this.pluginFile.canExecute()) {
                    return this.pluginFile.setReadOnly();
                  }
                  return this.pluginFile.canRead();
                } else {
                  return true;
                }
              }
              return false;
            }
          }
        }
      }

      return false;
    } catch (Throwable t) {
      GDTLogger.d("Exception while checking plugin");
      return false;
    }
  }
}

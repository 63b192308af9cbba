#!/usr/bin/env bash
# Starts the console stand-in with the plug-in and every bundle assembled in runtime/target
# (built by `mvn -B install`; built here once when missing). Extra arguments go to the launcher.
# Environment: CONSOLE_SETTINGS  settings file (default runtime/target/console.properties)
#              LOGMGR_STORE      log store the native server stand-in serves (default stubs/store)
#              START_TIMEOUT     when set, the start is stopped after this many seconds
# Without a DISPLAY it runs under `xvfb-run -a`.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
rt=$root/runtime/target
[ -f "$rt/configuration/config.ini" ] || (cd "$root" && mvn -B -q install -DskipTests)
export LOGMGR_STORE=${LOGMGR_STORE:-$root/stubs/store}
cmd=(java "-Dosgi.framework=file:$(ls "$rt"/plugins/org.eclipse.osgi-*.jar)"
  "-Djava.library.path=$root/stubs/native/target/lib"
  "-Dregistry.file=$rt/registry.properties"
  "-Dconsole.settings=${CONSOLE_SETTINGS:-$rt/console.properties}"
  -jar "$(ls "$rt"/plugins/org.eclipse.equinox.launcher-*.jar)"
  -install "file:$rt/plugins/" -configuration "file:$rt/configuration/" -data "file:$rt/workspace/"
  -consoleLog -clearPersistedState "$@")
[ -n "${START_TIMEOUT:-}" ] && cmd=(timeout "$START_TIMEOUT" "${cmd[@]}")
[ -n "${DISPLAY:-}" ] || cmd=(xvfb-run -a "${cmd[@]}")
exec "${cmd[@]}"

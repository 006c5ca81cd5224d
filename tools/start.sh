#!/usr/bin/env bash
# Starts the program under Robolectric: the stand-in server, the application and a screen.
# Usage: tools/start.sh [activity class] [key=value ...]   (default: the launcher; the extras are strings)
# Prints the texts each screen shows and saves a PNG of it in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
screen=${1:-com.jalvirex.zhyt.android.ui.activity.LauncherActivity}
shift || true
extras=$(IFS=';'; echo "$*")
mvn -q -B test-compile
# exec.args would reach the build's own exec steps too, so the program runs in a second call
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  "-Dexec.args=-Drobolectric.usePreinstrumentedJars=false -Duser.timezone=Asia/Shanghai --add-opens=java.base/java.io=ALL-UNNAMED -Djava.library.path=target/native -Dscreen=$screen -Dextras=$extras -cp %classpath com.jalvirex.zhyt.android.start.StartProgram"

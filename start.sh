#!/usr/bin/env bash
# The start command: builds the app, starts the controller stand-in (if built) and opens the app
# under Robolectric from its launcher activity, printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")"
bash .ci/hosts.sh
if [ -f stubs/controller/run.sh ]; then
  bash stubs/controller/run.sh "$@" > target/standin.log 2>&1 &
  trap 'kill %1 2>/dev/null || true' EXIT
fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false

#!/bin/bash
# Starts the app: bash stubs/run.sh [WALLPAPER_FOLDER]  (default: stubs/sample)
# The Drive stand-in serves the folder; the launcher activity runs in Robolectric against it.
set -euo pipefail
dir=$(readlink -f "${1:-$(dirname "$0")/sample}")
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false -Dapp.wallpapers="$dir" \
  | grep -aE "Screen texts|Screenshot|FAIL|Exception" || true

// Stand-in for Windows' <windows.h> with DDEML (ddeml.cpp): what the jddesvr Server and the QUIK stand-in
// call, constants with the Windows SDK's values.
#pragma once
#include <cstdint>

typedef int BOOL;
typedef unsigned int UINT, DWORD, *LPDWORD;
typedef unsigned char* LPBYTE;
typedef uintptr_t WPARAM, ULONG_PTR;
typedef intptr_t LPARAM;
typedef void* HWND;
typedef struct HSZ__* HSZ;
typedef struct HCONV__* HCONV;
typedef struct HDDEDATA__* HDDEDATA;
typedef struct { HWND hwnd; UINT message; WPARAM wParam; LPARAM lParam; } MSG;
#define CALLBACK
typedef HDDEDATA (CALLBACK* PFNCALLBACK)(UINT, UINT, HCONV, HSZ, HSZ, HDDEDATA, ULONG_PTR, ULONG_PTR);

#define WM_QUIT 0x0012
#define WM_APP 0x8000
#define CP_WINANSI 1004
#define APPCLASS_STANDARD 0x00000000
#define APPCMD_CLIENTONLY 0x00000010
#define DNS_REGISTER 0x0001
#define DNS_UNREGISTER 0x0002
#define DDE_FACK 0x8000
#define DDE_FNOTPROCESSED 0x0000
#define XTYP_CONNECT 0x1062
#define XTYP_CONNECT_CONFIRM 0x8072
#define XTYP_DISCONNECT 0x80C2
#define XTYP_POKE 0x4090

DWORD GetCurrentThreadId();
BOOL GetMessage(MSG*, HWND, UINT, UINT);
LPARAM DispatchMessage(const MSG*);
BOOL PostThreadMessage(DWORD, UINT, WPARAM, LPARAM);
UINT DdeInitialize(LPDWORD, PFNCALLBACK, DWORD, DWORD);
BOOL DdeUninitialize(DWORD);
HSZ DdeCreateStringHandle(DWORD, const char*, int);
BOOL DdeFreeStringHandle(DWORD, HSZ);
DWORD DdeQueryString(DWORD, HSZ, char*, DWORD, int);
HDDEDATA DdeNameService(DWORD, HSZ, HSZ, UINT);
LPBYTE DdeAccessData(HDDEDATA, LPDWORD);
BOOL DdeUnaccessData(HDDEDATA);
HCONV DdeConnect(DWORD, HSZ, HSZ, void*);
BOOL DdeDisconnect(HCONV);
HDDEDATA DdeClientTransaction(LPBYTE, DWORD, HCONV, HSZ, UINT, UINT, DWORD, LPDWORD);
